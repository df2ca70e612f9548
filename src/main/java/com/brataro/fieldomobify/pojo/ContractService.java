/*
 * Links one Service to one AssetContract and records the cost of that service under that contract,
 * in the contract_services table.
 */
package com.brataro.fieldomobify.pojo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "contract_services")
public class ContractService {

    @Id
    @GeneratedValue
    @Column(name = "contract_service_id")
    private Long id = 0l;
    @ManyToOne
    @JoinColumn(name = "fk_service_id")
    private Service service;
    @ManyToOne
    @JoinColumn(name = "fk_contract_id")
    private AssetContract assetContract;

    /**
     * Defaults to 0.0 for objects built with new; a null loaded from the database is turned into 0
     * by the getter.
     */
    @Column(name="service_cost")
    private Double servicecost = 0.0;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Service getService() {
        return service;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public AssetContract getAssetContract() {
        return assetContract;
    }

    public void setAssetContract(AssetContract assetContract) {
        this.assetContract = assetContract;
    }

    @Override
    public String toString() {
        // Prints only the id, so it never touches the linked service or contract.
        return "ContractService [id=" + id + "]";
    }

    /**
     * Replaces a null cost with 0 and writes it back to the field, so callers never receive null.
     * On a managed entity, that changed field may be written on the next flush.
     */
    public Double getServicecost() {
        if(servicecost == null){
            servicecost = 0d;
        }
        return servicecost;
    }

    public void setServicecost(Double servicecost) {
        this.servicecost = servicecost;
    }
    
}
