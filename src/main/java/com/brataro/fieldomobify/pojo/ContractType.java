/*
 * Defines a client's contract type in the contracttype table. It holds the type name, a
 * description, special condition text and the number of work orders. The work order count is held
 * as a string and defaults to "1".
 */
package com.brataro.fieldomobify.pojo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "contracttype")
public class ContractType {

    private long id;

    private String contractType;

    @Column(name = "description")
    private String description;
    
    @Column(name = "special_condition")
    private String specialCondition;
    
    /**
     * The default "1" applies only to objects built with new; a loaded row takes the stored value,
     * which may be null.
     */
    @Column(name = "number_of_workorder")
    private String numberOfWorkorder = "1";
    
    @Column(name = "client_id")
    private Long client_id;

    @Id
    @Column(name = "pk_contracttypeId")
    @GeneratedValue
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Maps contractType to the contracttype_type column; the field itself carries no annotation.
     */
    @Column(name = "contracttype_type")
    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public Long getClient_id() {
        return client_id;
    }

    public void setClient_id(Long client_id) {
        this.client_id = client_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "ContractType [id=" + id + ", contractType=" + contractType + ", description=" + description
                + ", client_id=" + client_id + "]";
    }

    public String getSpecialCondition() {
        return specialCondition;
    }

    public void setSpecialCondition(String specialCondition) {
        this.specialCondition = specialCondition;
    }

    public String getNumberOfWorkorder() {
        return numberOfWorkorder;
    }

    public void setNumberOfWorkorder(String numberOfWorkorder) {
        this.numberOfWorkorder = numberOfWorkorder;
    }

}
